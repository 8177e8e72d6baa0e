/*
 * Holds one order record as a value object that can be passed between Android components as a
 * Parcelable. The two public constructors fill different field sets. One takes quantity, id,
 * scheme, sub total, file path, batch number and six money figures. The other takes stock detail,
 * customer, institute, status, employee, mr_id and total amount. Fields a constructor skips keep
 * their defaults: null, 0 or 0.0. The Parcel constructor and writeToParcel must list fields in the
 * same order for an object to be rebuilt correctly.
 */
package ToDo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderToDO  implements Parcelable {

    String  order_no, entity_name, date,stck_detail,status;
    int id;
    /**
     * Money figures here are doubles, while sub_total and totalAmount below are Strings, so any
     * arithmetic on those two needs parsing first.
     */
    double rup,cash_discount_amount,orignal_price,difference_cost,margin_on_billing,total_difference,credit_note_amount_total;
    String employeeName,mr_id,totalAmount,customer_name,institute_name;
    String scheme,sub_total,filepath,batch_no;
    int qty;

    public double getCredit_note_amount_total() {
        return credit_note_amount_total;
    }

    public void setCredit_note_amount_total(double credit_note_amount_total) {
        this.credit_note_amount_total = credit_note_amount_total;
    }

    public int getQty() {
        return qty;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getInstitute_name() {
        return institute_name;
    }

    public String getStatus() {
        return status;
    }

    public String getSub_total() {
        return sub_total;
    }

    public double getOrignal_price() {
        return orignal_price;
    }

    public double getDifference_cost() {
        return difference_cost;
    }

    public double getMargin_on_billing() {
        return margin_on_billing;
    }

    public double getTotal_difference() {
        return total_difference;
    }

    public String getFilepath() {
        return filepath;
    }

    /**
     * Leaves stck_detail, customer_name, institute_name, status, employeeName, mr_id and
     * totalAmount null, so their getters return null for objects built here.
     */
    public OrderToDO(String order_no, String entity_name, String date, int qty, double rup, int id,String scheme,String sub_total,String filepath
    ,double cash_discount_amount, double orignal_price, double difference_cost, double margin_on_billing, double total_difference, double credit_note_amount_total,String batch_no) {
        this.order_no = order_no;
        this.entity_name = entity_name;
        this.date = date;
        this.qty=qty;
        this.rup = rup;
        this.id = id;
        this.scheme=scheme;
        this.sub_total=sub_total;
        this.filepath=filepath;
        this.cash_discount_amount=cash_discount_amount;
        this.orignal_price=orignal_price;
        this.difference_cost = difference_cost;
        this.margin_on_billing = margin_on_billing;
        this.total_difference = total_difference;
        this.credit_note_amount_total = credit_note_amount_total;
        this.batch_no=batch_no;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public double getCash_discount_amount() {
        return cash_discount_amount;
    }

    public void setCash_discount_amount(double cash_discount_amount) {
        this.cash_discount_amount = cash_discount_amount;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }


    public String getEntity_name() {
        return entity_name;
    }

    public String getDate() {
        return date;
    }

    public String getStck_detail() {
        return stck_detail;
    }

    public double getRup() {
        return rup;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getMr_id() {
        return mr_id;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Sets rup but none of the other doubles, so id and qty stay 0 and every other money figure
     * stays 0.0. Scheme, sub_total, filepath and batch_no stay null.
     */
    public OrderToDO(String order_no, String entity_name, String date, String stck_detail, double rup, String customer_name, String institute_name, String status, String employeeName, String mr_id, String totalAmount) {
        this.order_no = order_no;
        this.entity_name = entity_name;
        this.date = date;
        this.stck_detail = stck_detail;
        this.rup = rup;
        this.customer_name = customer_name;
        this.institute_name = institute_name;
        this.status = status;
        this.employeeName = employeeName;
        this.mr_id = mr_id;
        this.totalAmount = totalAmount;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: six Strings, two ints, seven
     * doubles, then eight Strings. Parcel values carry no names, so if id and qty were swapped on
     * one side only, each would silently receive the other's value.
     */
    protected OrderToDO(Parcel in) {
        order_no = in.readString();
        entity_name = in.readString();
        date = in.readString();
        stck_detail = in.readString();
        customer_name = in.readString();
        institute_name = in.readString();
        id = in.readInt();
        qty = in.readInt();
        rup = in.readDouble();
        cash_discount_amount = in.readDouble();
        orignal_price = in.readDouble();
        difference_cost = in.readDouble();
        margin_on_billing = in.readDouble();
        total_difference = in.readDouble();
        credit_note_amount_total = in.readDouble();
        status = in.readString();
        employeeName = in.readString();
        mr_id = in.readString();
        totalAmount = in.readString();
        scheme = in.readString();
        sub_total = in.readString();
        filepath = in.readString();
        batch_no = in.readString();
    }

    /**
     * Writes all 23 fields whichever constructor built the object, so null Strings and zero
     * numbers survive the round trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_no);
        dest.writeString(entity_name);
        dest.writeString(date);
        dest.writeString(stck_detail);
        dest.writeString(customer_name);
        dest.writeString(institute_name);
        dest.writeInt(id);
        dest.writeInt(qty);
        dest.writeDouble(rup);
        dest.writeDouble(cash_discount_amount);
        dest.writeDouble(orignal_price);
        dest.writeDouble(difference_cost);
        dest.writeDouble(margin_on_billing);
        dest.writeDouble(total_difference);
        dest.writeDouble(credit_note_amount_total);
        dest.writeString(status);
        dest.writeString(employeeName);
        dest.writeString(mr_id);
        dest.writeString(totalAmount);
        dest.writeString(scheme);
        dest.writeString(sub_total);
        dest.writeString(filepath);
        dest.writeString(batch_no);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel. newArray lets
     * the framework allocate typed arrays when unparcelling lists.
     */
    public static final Creator<OrderToDO> CREATOR = new Creator<OrderToDO>() {
        @Override
        public OrderToDO createFromParcel(Parcel in) {
            return new OrderToDO(in);
        }

        @Override
        public OrderToDO[] newArray(int size) {
            return new OrderToDO[size];
        }
    };
}
