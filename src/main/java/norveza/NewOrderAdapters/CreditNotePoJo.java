/*
 * Holds one credit note as plain strings that the constructor sets and the getters return. No
 * parsing or formatting of month, year or amounts happens here, so callers convert them as needed.
 */
package norveza.NewOrderAdapters;

/**
 * One monthly credit note of a supplier and division, with its claimed and approved totals.
 */
public class CreditNotePoJo {

    /**
     * The fields are package-private and not final, so other classes in norveza.NewOrderAdapters
     * can read or change them without the getters.
     */
    String creditMonth, creditYear, distributorName, supplierName, totalCreditAmount, totalApprovedAmount, divisionId, supplierId;

    /**
     * All eight arguments are Strings in field order, so swapping two of them, such as the credit
     * and approved totals, still compiles.
     */
    public CreditNotePoJo(String creditMonth, String creditYear, String distributorName, String supplierName,
                          String totalCreditAmount, String totalApprovedAmount, String divisionId, String supplierId) {
        this.creditMonth = creditMonth;
        this.creditYear = creditYear;
        this.distributorName = distributorName;
        this.supplierName = supplierName;
        this.totalCreditAmount = totalCreditAmount;
        this.totalApprovedAmount = totalApprovedAmount;
        this.divisionId = divisionId;
        this.supplierId = supplierId;
    }

    public String getCreditMonth() {
        return creditMonth;
    }

    public String getCreditYear() {
        return creditYear;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTotalCreditAmount() {
        return totalCreditAmount;
    }

    public String getTotalApprovedAmount() {
        return totalApprovedAmount;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public String getSupplierId() {
        return supplierId;
    }
}
