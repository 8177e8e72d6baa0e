/*
 * Holds one credit-note line as plain fields: ids, sale and free quantities, a date, money
 * amounts, a receiver id and name, a batch number and an optional status, reject reason and cancel
 * flag. It does no calculation. Each getter returns its field as stored, and each setter replaces
 * it.
 */
package norveza.NewOrderAdapters;

public class Creadit_Note_TODO {

    /**
     * All ids and quantities are ints, and all amounts are doubles, so money values here carry
     * binary floating-point rounding.
     */
    int id, source_id, order_id, sale_qty, free_qty, rec_id;
    String date, rec_name;
    double margin, billing_amount, actual_amount, diff_cost, total, cash_discount_amount;
    String batch_no, status, reject_reason;
    /**
     * This initialiser runs before either constructor body, so the shorter constructor leaves the
     * field at 0 and the longer one overwrites it.
     */
    int is_order_cancel = 0;


    /**
     * Callers must follow this exact parameter order. rec_id and rec_name come after total, and
     * status, reject_reason and is_order_cancel come last, after batch_no.
     */
    public Creadit_Note_TODO(int id, int source_id, int order_id, int sale_qty, int free_qty, String date, double margin, double billing_amount, double actual_amount, double diff_cost, double total, int rec_id, String rec_name, double cash_discount_amount, String batch_no, String status, String reject_reason, int is_order_cancel) {
        this.id = id;
        this.source_id = source_id;
        this.order_id = order_id;
        this.sale_qty = sale_qty;
        this.free_qty = free_qty;
        this.date = date;
        this.margin = margin;
        this.billing_amount = billing_amount;
        this.actual_amount = actual_amount;
        this.diff_cost = diff_cost;
        this.total = total;
        this.rec_id = rec_id;
        this.rec_name = rec_name;
        this.cash_discount_amount = cash_discount_amount;
        this.batch_no = batch_no;
        this.status = status;
        this.reject_reason = reject_reason;
        this.is_order_cancel = is_order_cancel;
    }


    /**
     * Takes the same first fifteen values as the longer constructor. It leaves status and
     * reject_reason null and is_order_cancel at 0, so callers of getStatus or getReject_reason
     * must handle null for objects built here.
     */
    public Creadit_Note_TODO(int id, int source_id, int order_id, int sale_qty, int free_qty, String date, double margin, double billing_amount, double actual_amount, double diff_cost, double total, int rec_id, String rec_name, double cash_discount_amount, String batch_no) {
        this.id = id;
        this.source_id = source_id;
        this.order_id = order_id;
        this.sale_qty = sale_qty;
        this.free_qty = free_qty;
        this.date = date;
        this.margin = margin;
        this.billing_amount = billing_amount;
        this.actual_amount = actual_amount;
        this.diff_cost = diff_cost;
        this.total = total;
        this.rec_id = rec_id;
        this.rec_name = rec_name;
        this.cash_discount_amount = cash_discount_amount;
        this.batch_no = batch_no;
    }

    public int getIs_order_cancel() {
        return is_order_cancel;
    }

    public void setIs_order_cancel(int is_order_cancel) {
        this.is_order_cancel = is_order_cancel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    /**
     * cash_discount_amount has a getter but no setter, so it keeps the value given at
     * construction.
     */
    public double getCash_discount_amount() {
        return cash_discount_amount;
    }

    /**
     * rec_name is null only if the constructor was given null, since both constructors assign it.
     */
    public String getRec_name() {
        return rec_name;
    }

    public void setRec_name(String rec_name) {
        this.rec_name = rec_name;
    }

    public int getRec_id() {
        return rec_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getSale_qty() {
        return sale_qty;
    }

    public void setSale_qty(int sale_qty) {
        this.sale_qty = sale_qty;
    }

    public int getFree_qty() {
        return free_qty;
    }

    public void setFree_qty(int free_qty) {
        this.free_qty = free_qty;
    }

    /**
     * The date is kept as the text passed in, and nothing here parses or checks it.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public double getBilling_amount() {
        return billing_amount;
    }

    public void setBilling_amount(double billing_amount) {
        this.billing_amount = billing_amount;
    }

    public double getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(double actual_amount) {
        this.actual_amount = actual_amount;
    }

    /**
     * diff_cost and total are stored as given and are not recomputed from the other amounts when
     * those change.
     */
    public double getDiff_cost() {
        return diff_cost;
    }

    public void setDiff_cost(double diff_cost) {
        this.diff_cost = diff_cost;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
