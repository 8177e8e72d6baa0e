/*
 * Holds one batch entry, made up of its number, selling price, net batch rate and whether it is
 * selected, and can travel between Android components as a Parcelable. writeToParcel and the
 * parcel constructor must handle the four fields in the same order: the string, then the two
 * doubles, then a byte for the flag.
 */
package norveza.neworderjava;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchObj implements Parcelable {

    String batch_no;
    double sell_price;
    double net_rate_batch;


    public double getNet_rate_batch() {
        return net_rate_batch;
    }

    public void setNet_rate_batch(double net_rate_batch) {
        this.net_rate_batch = net_rate_batch;
    }

    /**
     * Stored in a parcel as one byte, 1 for true and 0 for false.
     */
    boolean isSelected; // to check if the item is selected

    //Parcel Constructor
    protected BatchObj(Parcel in) {
        batch_no = in.readString();
        sell_price = in.readDouble();
        net_rate_batch = in.readDouble();
        isSelected = in.readByte() != 0;

    }

    //Parcelable Creator
    public static final Creator<BatchObj> CREATOR = new Creator<BatchObj>() {
        @Override
        public BatchObj createFromParcel(Parcel in) {
            return new BatchObj(in);
        }

        @Override
        public BatchObj[] newArray(int size) {
            return new BatchObj[size];
        }
    };

    BatchObj() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batch_no);
        dest.writeDouble(sell_price);
        dest.writeDouble(net_rate_batch);
        dest.writeByte((byte) (isSelected ? 1 : 0));

    }

    /**
     * The batch name accessors read and write the batch_no field.
     */
    public String getBatch_name() {
        return batch_no;
    }

    public void setBatch_name(String batch_name) {
        this.batch_no = batch_name;
    }

    public Double getSell_price() {
        return sell_price;
    }

    public void setSell_price(Double sell_price) {
        this.sell_price = sell_price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // The text form is the batch number alone, so a null batch number gives null.
        return batch_no;
    }
}
