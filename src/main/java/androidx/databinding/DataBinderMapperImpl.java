package androidx.databinding;

/**
 * Joins DataBindingUtil to the app's mapper, as the data-binding build generates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Registers the app's generated mapper so that its layouts can be bound.
     */
    DataBinderMapperImpl() {
        addMapper(new com.talrolor.jndaysmatter.DataBinderMapperImpl());
    }
}
