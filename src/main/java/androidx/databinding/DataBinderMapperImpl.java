package androidx.databinding;

/** What the data-binding compiler generates for this app: the mapper DataBindingUtil loads, over the app's own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Adds the app's own mapper, so its layouts resolve through this one.
    addMapper(new com.dortalor.DataBinderMapperImpl());
  }
}
