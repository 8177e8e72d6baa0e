/*
 * Collects a new patient, hospital or chemist on a form and passes it to the product screen as a
 * customer object. onCreate fills the type spinner, wires both buttons to onClick, and swaps field
 * hints and visibility with the chosen type. onClick checks the name, the second name and the
 * contact in that order, then the network, before openProductsForPatient builds the object and
 * starts All_products_sup_rec. ParseData reads a JSON reply and, on a true status, closes the
 * screen with RESULT_OK once the user confirms.
 */
package norveza.neworderjava;

import ServerCalls.Apicall;
import ServerCalls.ServiceHandler;

import ToDo.Stockist_Chemist_ToDo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.alromex.Helperfunctions;
import com.alromex.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddPatients extends Activity implements View.OnClickListener {
    EditText name, pname, contact, email,address;
    Button submit, cancel;

    Spinner outlet_type;

    Apicall apicall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_patient_layout);

        // The order fixes the spinner positions: 0 is Patient, 1 is Hospital, 2 is Chemist. The
        // selection listener tests these positions, so reordering the labels needs matching
        // changes there.
        String array_spinner[] = {"Patient", "Hospital", "Chemist"};
        ArrayList<String> outlet = new ArrayList<>();
        for (int i = 0; i < array_spinner.length; i++) {
            outlet.add(array_spinner[i]);
        }

        name = findViewById(R.id.name);
        pname = findViewById(R.id.pname);
        address = findViewById(R.id.address);
        contact = findViewById(R.id.contact);
        email = findViewById(R.id.email);
        outlet_type = findViewById(R.id.outlet_type);
        submit = findViewById(R.id.submit);
        cancel = findViewById(R.id.cancel);



        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);


        // The adapter shows the labels in list order, so a position maps straight back to its
        // label.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spn_lay, outlet);
        outlet_type.setAdapter(arrayAdapter);

        outlet_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Patients get the email field and no address; the other two types get the
                // reverse. Hidden fields are still read when the customer object is built, so any
                // text left in them goes along.
                if(( outlet_type.getSelectedItemPosition() == 0)) {
                    name.setHint("Customer Name");
                    pname.setHint("Prescriber Name");
                    email.setVisibility(View.VISIBLE);
                    address.setVisibility(View.GONE);
                }else if (  ( outlet_type.getSelectedItemPosition() == 1)){
                    name.setHint("Hospital Name");
                    pname.setHint("Contact Person Name");
                    email.setVisibility(View.GONE);

                    address.setVisibility(View.VISIBLE);
                }else if (  ( outlet_type.getSelectedItemPosition() == 2)){
                    name.setHint("Chemist Name");
                    pname.setHint("Contact Person Name");
                    email.setVisibility(View.GONE);
                    address.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {
                // Only an exactly empty field is rejected; text of only spaces passes here and is
                // trimmed to empty later.
                if (name.getText().toString().equalsIgnoreCase("")) {
                    Helperfunctions.open_alert_dialog(AddPatients.this, "", "Please enter patient name");
                } else if (pname.getText().toString().equalsIgnoreCase("")) {
                    Helperfunctions.open_alert_dialog(AddPatients.this, "", "Please enter doctor name");
                } else if (contact.getText().toString().equalsIgnoreCase("")) {
                    Helperfunctions.open_alert_dialog(AddPatients.this, "", "Please enter contact number");
                } else {
                    // The form moves on only with a network connection; otherwise a dialog
                    // explains why and the entered data stays on screen.
                    if (ServiceHandler.checkNetworkStatus(AddPatients.this)) {
                        openProductsForPatient();
                    } else {
                        Helperfunctions.open_alert_dialog(AddPatients.this, "", "Internet connection required.");
                    }
                }

        } else if (id == R.id.cancel) {
                // Cancel returns RESULT_CANCELED with an empty intent to whoever started this
                // screen.
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
        }
    }

    private void openProductsForPatient() {
        // Only name and contact go through the constructor; the remaining details are set one by
        // one below.
        Stockist_Chemist_ToDo patient= new Stockist_Chemist_ToDo(
                name.getText().toString().trim(),
                contact.getText().toString().trim(),
                "", "", "0", "0", "", "", "", false);
        patient.setCustomer_email(email.getText().toString().trim());
        // The contact number doubles as the customer code.
        patient.setCustomercode(contact.getText().toString().trim());
        patient.setDoctor_name(pname.getText().toString().trim());
        patient.setAddress(address.getText().toString().trim());
        // The type is the spinner label itself, e.g. "Hospital" when position 1 is selected.
        patient.setType(outlet_type.getSelectedItem().toString());

            Intent intent = new Intent(AddPatients.this, All_products_sup_rec.class);
            intent.putExtra("rec_id", -1);
            intent.putExtra("customer_type", outlet_type.getSelectedItem().toString());
            intent.putExtra("rec_name", name.getText().toString().trim());
            intent.putExtra("division_id", "0");
            intent.putExtra("division_name", "");
            // putExtra accepts the whole object only because Stockist_Chemist_ToDo is Serializable
            // or Parcelable.
            intent.putExtra("customer_data", patient );
            intent.putExtra("isRequestApr", true);
        // This screen is not finished here, so pressing back from the product screen returns to
        // the filled form.
        startActivity(intent);
    }






    private void ParseData(String response) {
        try {
            Log.d("resposne", "" + response);
            JSONObject jsonObject = new JSONObject(response);
            // getString throws if msg or status is missing; the catch below then ends the method
            // without any dialog.
            String msg = jsonObject.getString("msg");

            // The status is compared as text, so "true" in any letter case counts; any other value
            // shows nothing.
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(AddPatients.this);
                alert.setTitle("");                                                //Set alert title
                alert.setMessage(msg);

                // The dialog can't be dismissed by back or an outside tap, so only OK closes it,
                // which sets the result and finishes.
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                });
                alert.show();                                                    //Show the alert
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the reference on stop leaves nothing held in apicall while the screen is not
        // visible.
        if (apicall != null) {
            apicall = null;
        }
    }
}
