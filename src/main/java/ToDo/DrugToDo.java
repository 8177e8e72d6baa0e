/*
 * A plain holder for a drug, an order line or a division entry, filled by one of three
 * constructors that each set a different subset of fields. Fields a constructor skips stay null or
 * zero. Only quantity, drug name and division name can change afterwards.
 */
package ToDo;

import java.math.BigDecimal;

public class DrugToDo implements Comparable<DrugToDo> {

    String DrugName;
    String divisionname;
    String composition_name;
    int id;
    int division_id;
    BigDecimal price;
    String productCode;
    double qty;
    int is_deleted;

    public BigDecimal getPrice() {
        return price;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    /**
     * Leaves division, composition and product code null.
     */
    public DrugToDo(String drugname, int id, double qty, int is_deleted, BigDecimal price) {
        DrugName = drugname;
        this.id = id;
        this.qty = qty;
        this.is_deleted = is_deleted;
        this.price = price;
    }

    public String getDivisionname() {
        return divisionname;
    }

    public int getDivision_id() {
        return division_id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    /**
     * Leaves the drug name null, so entries built this way cannot be sorted.
     */
    public DrugToDo(String divisionname, int division_id) {
        this.divisionname = divisionname;
        this.division_id = division_id;
    }

    public void setDivisionname(String divisionname) {
        this.divisionname = divisionname;
    }

    public DrugToDo(String drugName, String divisionname, String composition_name, int id, int division_id, BigDecimal price, String productCode) {
        DrugName = drugName;
        this.divisionname = divisionname;
        this.composition_name = composition_name;
        this.id = id;
        this.division_id = division_id;
        this.price = price;
        this.productCode = productCode;
    }

    public String getDrugName() {
        return DrugName;
    }


    public String getComposition_name() {
        return composition_name;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(DrugToDo o) {
        return this.getDrugName().compareTo(o.getDrugName());
    }
}
