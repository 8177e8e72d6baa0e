/*
 * Lists division names from a DrugToDo list, one spn_lay row per item, reading only
 * getDivisionname.
 */
package ToDo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alromex.R;

import java.util.ArrayList;

public class CustomeAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflter;
    ArrayList<DrugToDo> drugToDos;

    /**
     * Keeps the caller's list by reference, so getCount follows later changes to that list once
     * the view is refreshed.
     */
    public CustomeAdapter(Activity activity, ArrayList<DrugToDo> drugToDos) {
        this.activity = activity;
        this.drugToDos = drugToDos;
        inflter = (LayoutInflater.from(activity));
    }

    @Override
    public int getCount() {
        return drugToDos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; an item built without a division name shows empty
        // text.
        view = inflter.inflate(R.layout.spn_lay, null);
        TextView txt = view.findViewById(R.id.txt);
        txt.setText(drugToDos.get(i).getDivisionname());
        return view;
    }
}
