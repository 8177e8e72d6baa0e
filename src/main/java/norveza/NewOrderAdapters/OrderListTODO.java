/*
 * Holds one order row. The constructor fills it, and getters return nine strings and two ints
 * unchanged, so dates and totals are shown or parsed by the caller.
 */
package norveza.NewOrderAdapters;

/**
 * One order of the history list, as the server lists it: amounts are kept as the strings it sends.
 */
public class OrderListTODO {

    String oid, receivername, firmName, type, date, status, total, discount, reject_reason;
    /**
     * The only int fields. rec_id is an int like the "rec_id" extra Client_list_order passes, and
     * is_order_cancel is a numeric flag.
     */
    int rec_id, is_order_cancel;

    /**
     * Nine Strings come first, then the two ints. Strings passed in the wrong order still compile,
     * so the argument order must follow the field list.
     */
    public OrderListTODO(String oid, String receivername, String firmName, String type, String date, String status,
                         String total, String discount, String reject_reason, int rec_id, int is_order_cancel) {
        this.oid = oid;
        this.receivername = receivername;
        this.firmName = firmName;
        this.type = type;
        this.date = date;
        this.status = status;
        this.total = total;
        this.discount = discount;
        this.reject_reason = reject_reason;
        this.rec_id = rec_id;
        this.is_order_cancel = is_order_cancel;
    }

    public String getOid() {
        return oid;
    }

    public String getReceivername() {
        return receivername;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getDiscount() {
        return discount;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public int getRec_id() {
        return rec_id;
    }

    public int getIs_order_cancel() {
        return is_order_cancel;
    }
}
