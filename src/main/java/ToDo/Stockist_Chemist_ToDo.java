/*
 * Represents one contact entry as a Parcelable value with a mutable selection flag. The entry
 * holds a name, contact number, address, type, approval value, several ids and several email
 * fields. Three public constructors each fill an overlapping subset of fields, and setters can
 * fill the rest afterwards. Anything left unset stays null or false. The Parcel constructor and
 * writeToParcel share a single field order, with the boolean carried as a byte between stck_email
 * and customer_email.
 */
package ToDo;

import android.os.Parcel;
import android.os.Parcelable;

public class Stockist_Chemist_ToDo implements Parcelable {
    /**
     * Every field, including id and is_approved, is a String, so checks on them are string
     * comparisons.
     */
    String Name, Contact_number, Address, type, id, is_approved,autoid;
    String dist_email,dist_id,stck_email,customercode, customer_email;
    String doctor_name;
    /**
     * Stays false unless the ten-argument constructor or setSelected sets it.
     */
    boolean isSelected;

    /**
     * Returns doctor_name, the same value as getDoctor_name, and setDoctor_number writes that same
     * field. The two accessor pairs are therefore interchangeable.
     */
    public String getDoctor_number() {
        return doctor_name;
    }

    public void setDoctor_number(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getCustomer_email() {
        return customer_email;
    }

    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }

    public String getCustomercode() {
        return customercode;
    }

    public void setCustomercode(String customercode) {
        this.customercode = customercode;
    }

    /**
     * Must mirror writeToParcel field for field. Any nonzero byte becomes true, matching the 1 or
     * 0 that is written.
     */
    protected Stockist_Chemist_ToDo(Parcel in) {
        Name = in.readString();
        Contact_number = in.readString();
        Address = in.readString();
        type = in.readString();
        id = in.readString();
        is_approved = in.readString();
        autoid = in.readString();
        dist_email = in.readString();
        dist_id = in.readString();
        stck_email = in.readString();
        isSelected = in.readByte() != 0;
        customer_email = in.readString();
        customercode = in.readString();
        doctor_name = in.readString();
    }

    /**
     * Android reads this static CREATOR field to rebuild entries from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<Stockist_Chemist_ToDo> CREATOR = new Creator<Stockist_Chemist_ToDo>() {
        @Override
        public Stockist_Chemist_ToDo createFromParcel(Parcel in) {
            return new Stockist_Chemist_ToDo(in);
        }

        @Override
        public Stockist_Chemist_ToDo[] newArray(int size) {
            return new Stockist_Chemist_ToDo[size];
        }
    };

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDist_email() {
        return dist_email;
    }

    public void setDist_email(String dist_email) {
        this.dist_email = dist_email;
    }

    /**
     * Leaves autoid, customercode, customer_email and doctor_name null and isSelected false.
     */
    public Stockist_Chemist_ToDo(String name, String contact_number, String address, String type, String id, String is_approved, String dist_email,String dist_id,String stck_email) {
        Name = name;
        Contact_number = contact_number;
        Address = address;
        this.type = type;
        this.id = id;
        this.is_approved = is_approved;
        this.dist_id=dist_id;
        this.dist_email=dist_email;
        this.stck_email=stck_email;
    }

    /**
     * Same assignments as the nine-argument constructor, plus the initial selection state.
     */
    public Stockist_Chemist_ToDo(String name, String contact_number, String address, String type, String id, String is_approved, String dist_email,String dist_id,String stck_email,boolean isSelected) {
        Name = name;
        Contact_number = contact_number;
        Address = address;
        this.type = type;
        this.id = id;
        this.is_approved = is_approved;
        this.dist_id=dist_id;
        this.dist_email=dist_email;
        this.stck_email=stck_email;
        this.isSelected=isSelected;
    }

    public String getStck_email() {
        return stck_email;
    }

    public void setStck_email(String stck_email) {
        this.stck_email = stck_email;
    }

    public String getDist_id() {
        return dist_id;
    }

    public void setDist_id(String dist_id) {
        this.dist_id = dist_id;
    }

    /**
     * Takes autoid instead of the dist and stck fields, so dist_email, dist_id, stck_email,
     * customercode, customer_email and doctor_name stay null.
     */
    public Stockist_Chemist_ToDo(String name, String contact_number, String address, String type, String id, String is_approved,String autoid) {
        Name = name;
        Contact_number = contact_number;
        Address = address;
        this.type = type;
        this.id = id;
        this.is_approved = is_approved;
        this.autoid=autoid;

    }

    public String getAutoid() {
        return autoid;
    }

    public void setAutoid(String autoid) {
        this.autoid = autoid;
    }

    public String getIs_approved() {
        return is_approved;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContact_number() {
        return Contact_number;
    }

    public void setContact_number(String contact_number) {
        Contact_number = contact_number;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fourteen fields, nulls included, so an entry from any constructor round-trips
     * unchanged. Adding a field means adding it at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Contact_number);
        dest.writeString(Address);
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(is_approved);
        dest.writeString(autoid);
        dest.writeString(dist_email);
        dest.writeString(dist_id);
        dest.writeString(stck_email);
        // The boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(customer_email);
        dest.writeString(customercode);
        dest.writeString(doctor_name);
    }
}
