/*
 * Mutable bean for one rate-approval request. All ten fields are Strings, each with a getter and a
 * setter, and there is no constructor with arguments. A new instance starts with every field null
 * and is filled field by field. Nothing here converts the stored values.
 */
package norveza.neworderjava;

/**
 * One rate-approval request of a customer: who, its status ("0" pending, "1" approved, "2"
 * rejected), the requested product rates as a JSON string and the company's remark.
 */
public class ApprovalPoJo {

    /**
     * approvalStatus and status are separate fields; ApprovalRecyclerView shows approvalStatus.
     */
    private String customerName, doctorName, drugRateData, customerContactno, approvalStatus, status, customerId, addedDatetime, remark, customerType;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDrugRateData() {
        return drugRateData;
    }

    /**
     * Holds the rates as raw JSON text; a reader has to parse it.
     */
    public void setDrugRateData(String drugRateData) {
        this.drugRateData = drugRateData;
    }

    public String getCustomerContactno() {
        return customerContactno;
    }

    public void setCustomerContactno(String customerContactno) {
        this.customerContactno = customerContactno;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Stored as received; ApprovalRecyclerView shows it unchanged.
     */
    public String getAddedDatetime() {
        return addedDatetime;
    }

    public void setAddedDatetime(String addedDatetime) {
        this.addedDatetime = addedDatetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }
}
