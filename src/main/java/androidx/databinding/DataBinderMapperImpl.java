package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, as the data binding compiler would generate
 * it: it hands the app's layouts to com.alromex.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alromex.DataBinderMapperImpl());
    }
}
