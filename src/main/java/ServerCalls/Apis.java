/*
 * Holds constants shared across the app: the server roots, relative endpoint paths that are joined
 * to BaseUrl, the preferences file name used by SessionManager, and a few plain key names. Every
 * endpoint path ends in /format/json and has no leading slash. BaseUrl reads its system property
 * once, when the class initialises, so setting the property later has no effect.
 */
package ServerCalls;

public class Apis {

    /**
     * Ends with a slash, so the paths below are appended directly and must not begin with one.
     * The system property pharma.server, set by the tests and the start, points it elsewhere.
     */
    public static final String BaseUrl = System.getProperty("pharma.server", "https://pharma-orders.example/ccm_api/");
    /**
     * Unlike BaseUrl, this root is a fixed literal and ignores the pharma.server property, so
     * pointing BaseUrl elsewhere leaves this root unchanged.
     */
    public static final String BaseUrlFront = "https://pharma-orders.example/ccm/";
    public static final String DBNAME = "demo_database";
    /**
     * Ends with a slash like the roots, so a name is appended directly.
     */
    public static final String IMAGEURL = "https://s3-us-west-2.amazonaws.com/sample-uploads/supplyproofs/";
    /**
     * The paths fall under several controller segments (Mobileapp, institute, Report, Master,
     * Unit), and all of them are resolved against the same BaseUrl.
     */
    public static final String fetchInstitue = "Mobileapp/fetchinstitutions/format/json";
    public static final String add_order = "Mobileapp/orderformentryStockist/format/json";
    public static final String add_order_new = "Mobileapp/orderformentry/format/json";
    public static final String fetch_all_order_stockist = "Mobileapp/fetchorderstockist/format/json";
    public static final String fetch_all_order_distributor = "Mobileapp/fetchMonthwiseOrderofDistributor/format/json";
    public static final String fetch_single_order_stockist = "Mobileapp/fetchorderdetailsbyidmobile/format/json";
    public static final String UpdateStatusOrderform = "Mobileapp/UpdateStatusOrderform/format/json";
    public static final String UpdateStatusOrderform_stck = "Mobileapp//UpdateStatusReceived/format/json";
    public static final String PasswordReset = "Mobileapp/forgetStkPassword/format/json";
    /**
     * This is the name of the preferences file, not an endpoint. If it is renamed, SessionManager
     * reads a fresh file and values stored earlier come back as "0".
     */
    public static final String MyPREFERENCES = "LaPref";
    public static final String FETCHPATIENT = "Mobileapp/fetchStockistByType/format/json";
    public static final String ADDPAITENT = "institute/addCustomer/format/json";
    public static final String signup = "Mobileapp/stockistSignup/format/json";
    public static final String login = "Mobileapp/stockistLogin/format/json";
    public static final String DELETE_PROOFS = "Mobileapp/deletesupplyproofs/format/json";
    public static final String UPDATETOCKEN = "Mobileapp/updateregid/format/json";
    public static final String ChangePassword = "Mobileapp/changeStockistPin/format/json";
    public static final String FETCH_CREDIT_NOTE = "Report/fetchCreditNoteDateWise/format/json";
    public static final String fetch_drug = "Mobileapp/fetchDrug/format/json";
    public static final String fetchPriceByDistributor = "Mobileapp/fetchPriceByDistributor/format/json";
    public static final String VALIDATEQTY = "Mobileapp/checkqty/format/json";
    public static final String FETCHMASTERPRICE = "Master/fetchProductListWithPricesV1/format/json";
    public static final String FETCH_CLIENTS_NEW = "Mobileapp/distwiseinstiandstockistnew/format/json";
    public static final String FETCH_CREDIT_NOTE_BATC = "Unit/fetchcreditereportbatchno/format/json";
    public static final String FETCH_INST_STOCKIST = "Mobileapp/distwiseinstiandstockist/format/json";
    public static final String FETCH_INS_PATI = "Mobileapp/fetchinstituteandCustomers/format/json";
    public static final String FETCH_ORDER_COMMAN = "Mobileapp/fetchorder/format/json";
    //batch_no
    public static final String fetch_all_order_stockist_batch = "mobileapp/fetchorderwithbatchno/format/json";
    public static final String fetch_single_order_stockist_batch = "Mobileapp/fetchorderdetailsbyidmobilewithbatch/format/json";
    public static final String fetch_stockist_under_dist = "Mobileapp/fetchstockistunderdistributor/format/json";
    /**
     * These are plain names without the /format/json suffix, unlike the endpoint paths above.
     */
    public final static String SUP_ID = "supplier_id";
    public final static String SUP_NAME = "supplier_name";
    public final static String LASTLOGINTIME = "last_login_time";

}
