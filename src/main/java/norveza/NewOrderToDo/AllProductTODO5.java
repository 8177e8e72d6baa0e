/*
 * Holds one product line of an order, including ids, name, scheme, prices and rates, quantity,
 * amounts, cash-discount terms and the chosen batch, and carries it between Android components as
 * a Parcelable. writeToParcel writes every field in one fixed order and the Parcel constructor
 * reads them back in that same order, so the two methods must change together. The public
 * constructor fills only the first twenty fields. Batch, division, rate-string and mrp data arrive
 * through setters, and stay null or zero until then. The summary adapter reads name, scheme,
 * quantity, net rate, sub_amount_big, batch choice, threshold and cash discount from these
 * objects.
 */
package norveza.NewOrderToDo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

import norveza.neworderjava.BatchObj;

public class AllProductTODO5 implements Parcelable {
    /**
     * Android uses this to rebuild objects from a Parcel; it delegates to the Parcel constructor,
     * and newArray supplies typed arrays of the given size.
     */
    public static final Creator<AllProductTODO5> CREATOR = new Creator<AllProductTODO5>() {
        @Override
        public AllProductTODO5 createFromParcel(Parcel in) {
            return new AllProductTODO5(in);
        }

        @Override
        public AllProductTODO5[] newArray(int size) {
            return new AllProductTODO5[size];
        }
    };
    int id, supplier_id, rec_id, product_id, qty;
    String name, supplier_type, rec_type, scheme;
    /**
     * sub_amount is a double kept beside sub_amount_big; the summary adapter sums only
     * sub_amount_big.
     */
    double special_price, price, net_rate, sub_amount;
    boolean is_selected;
    int is_active;
    /**
     * Stored on every product, yet the summary footer reads them from the first product only.
     */
    double cash_discount, order_threshold;
    String product_code;
    /**
     * Must be non-null before writeToParcel, which calls doubleValue on it.
     */
    BigDecimal sub_amount_big;
    double special_price_ac;
    ArrayList<BatchObj> batch_list;
    String selected_batch;
    double selected_batch_price;
    /**
     * Index 0 is shown as a dash by the summary adapter; a new object starts at 0 until the setter
     * is called.
     */
    int selected_batch_index;
    String division_name;
    double sch_percent, pts, net_rate_default, req_rate;
    /**
     * Kept as strings, unlike pts, which is a double; the two are parcelled separately.
     */
    String ptr, pts_string, ptd, mrp;

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getPtr() {
        return ptr;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }

    public String getPtd() {
        return ptd;
    }

    public void setPtd(String ptd) {
        this.ptd = ptd;
    }

    public String getPts_string() {
        return pts_string;
    }

    public void setPts_string(String pts_string) {
        this.pts_string = pts_string;
    }

    public double getReq_rate() {
        return req_rate;
    }

    public void setReq_rate(double req_rate) {
        this.req_rate = req_rate;
    }

    public double getNet_rate_default() {
        return net_rate_default;
    }

    public void setNet_rate_default(double net_rate_default) {
        this.net_rate_default = net_rate_default;
    }

    public double getPts() {
        return pts;
    }

    public void setPts(double pts) {
        this.pts = pts;
    }

    public double getSch_percent() {
        return sch_percent;
    }

    public void setSch_percent(double sch_percent) {
        this.sch_percent = sch_percent;
    }

    public String getDivision_name() {
        return division_name;
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public int getSelected_batch_index() {
        return selected_batch_index;
    }

    public void setSelected_batch_index(int selected_batch_index) {
        this.selected_batch_index = selected_batch_index;
    }

    /**
     * Boxes the primitive field, so it never returns null. The setter unboxes its argument, so
     * passing null throws a NullPointerException.
     */
    public Double getSelected_batch_price() {
        return selected_batch_price;
    }

    public void setSelected_batch_price(Double batch_price) {
        this.selected_batch_price = batch_price;
    }

    public String getSelected_batch() {
        return selected_batch;
    }

    public void setSelected_batch(String selected_batch) {
        this.selected_batch = selected_batch;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object.
     */
    public ArrayList<BatchObj> getBatch_list() {
        return batch_list;
    }

    public void setBatch_list(ArrayList<BatchObj> batch_list) {
        this.batch_list = batch_list;
    }

    public BigDecimal getSub_amount_big() {
        return sub_amount_big;
    }

    public void setSub_amount_big(BigDecimal sub_amount_big) {
        this.sub_amount_big = sub_amount_big;
    }

    /**
     * These two getters have no setters; the values come only from the constructor or from a
     * Parcel.
     */
    public String getProduct_code() {
        return product_code;
    }

    public double getSpecial_price_ac() {
        return special_price_ac;
    }

    /**
     * Sets twenty fields. batch_list, selected_batch, division_name and the rate strings stay
     * null, and the other numeric extras stay zero, until their setters run.
     */
    public AllProductTODO5(int id, int supplier_id, int rec_id, int product_id, int qty, String name, String supplier_type, String rec_type, String scheme, double special_price, double price, double net_rate, double sub_amount, boolean is_selected, int is_active, double cash_discount, double order_threshold, String product_code, BigDecimal sub_amount_big, double special_price_ac) {
        this.id = id;
        this.supplier_id = supplier_id;
        this.rec_id = rec_id;
        this.product_id = product_id;
        this.qty = qty;
        this.name = name;
        this.supplier_type = supplier_type;
        this.rec_type = rec_type;
        this.scheme = scheme;
        this.special_price = special_price;
        this.price = price;
        this.net_rate = net_rate;
        this.sub_amount = sub_amount;
        this.is_selected = is_selected;
        this.is_active = is_active;
        this.cash_discount = cash_discount;
        this.order_threshold = order_threshold;
        this.product_code = product_code;
        this.sub_amount_big = sub_amount_big;
        this.special_price_ac = special_price_ac;
    }

    /**
     * An int flag, unlike is_selected, which is a boolean.
     */
    public int getIs_active() {
        return is_active;
    }

    public double getCash_discount() {
        return cash_discount;
    }

    public double getOrder_threshold() {
        return order_threshold;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }

    public int getRec_id() {
        return rec_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplier_type() {
        return supplier_type;
    }

    public void setSupplier_type(String supplier_type) {
        this.supplier_type = supplier_type;
    }

    public String getRec_type() {
        return rec_type;
    }

    public void setRec_type(String rec_type) {
        this.rec_type = rec_type;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public double getSpecial_price() {
        return special_price;
    }

    public void setSpecial_price(double special_price) {
        this.special_price = special_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getNet_rate() {
        return net_rate;
    }

    public void setNet_rate(double net_rate) {
        this.net_rate = net_rate;
    }

    public double getSub_amount() {
        return sub_amount;
    }

    public void setSub_amount(double sub_amount) {
        this.sub_amount = sub_amount;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. One changed or missing step
     * shifts every later read and misreads the remaining fields.
     */
    protected AllProductTODO5(Parcel in) {
        id = in.readInt();
        supplier_id = in.readInt();
        rec_id = in.readInt();
        product_id = in.readInt();
        qty = in.readInt();
        name = in.readString();
        supplier_type = in.readString();
        rec_type = in.readString();
        scheme = in.readString();
        special_price = in.readDouble();
        price = in.readDouble();
        net_rate = in.readDouble();
        sub_amount = in.readDouble();
        // Written as one byte, 1 or 0; any non-zero byte reads as true.
        is_selected = in.readByte() != 0;
        is_active = in.readInt();
        cash_discount = in.readDouble();
        order_threshold = in.readDouble();
        product_code = in.readString();
        // The amount travels as a double and gets scale 2 back here. Example: 12.5 reads as 12.50.
        // A value with more than two decimals is rounded HALF_DOWN, so 10.006 reads as 10.01.
        sub_amount_big = BigDecimal.valueOf(in.readDouble()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        special_price_ac = in.readDouble();
        // The BatchObj class loader lets the Parcel resolve the list's elements; this pairs with
        // writeList in writeToParcel.
        batch_list = in.readArrayList(BatchObj.class.getClassLoader());
        selected_batch = in.readString();
        selected_batch_price = in.readDouble();
        selected_batch_index = in.readInt();
        division_name = in.readString();
        ptr = in.readString();
        pts_string = in.readString();
        ptd = in.readString();
        sch_percent = in.readDouble();
        pts = in.readDouble();
        net_rate_default = in.readDouble();
        req_rate = in.readDouble();
        mrp = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are carried in the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(supplier_id);
        dest.writeInt(rec_id);
        dest.writeInt(product_id);
        dest.writeInt(qty);
        dest.writeString(name);
        dest.writeString(supplier_type);
        dest.writeString(rec_type);
        dest.writeString(scheme);
        dest.writeDouble(special_price);
        dest.writeDouble(price);
        dest.writeDouble(net_rate);
        dest.writeDouble(sub_amount);
        // A boolean is stored as a byte, since this code writes no boolean directly.
        dest.writeByte((byte) (is_selected ? 1 : 0));
        dest.writeInt(is_active);
        dest.writeDouble(cash_discount);
        dest.writeDouble(order_threshold);
        dest.writeString(product_code);
        // Converted to double for transport, so precision beyond a double's is lost; the read side
        // restores scale 2.
        dest.writeDouble(sub_amount_big.doubleValue());
        dest.writeDouble(special_price_ac);
        // Pairs with readArrayList; the elements must be types the Parcel can write.
        dest.writeList(batch_list);
        dest.writeString(selected_batch);
        dest.writeDouble(selected_batch_price);
        dest.writeInt(selected_batch_index);
        dest.writeString(division_name);
        dest.writeString(ptr);
        dest.writeString(pts_string);
        dest.writeString(ptd);
        dest.writeDouble(sch_percent);
        dest.writeDouble(pts);
        dest.writeDouble(net_rate_default);
        dest.writeDouble(req_rate);
        dest.writeString(mrp);
    }
}
