package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name, as the binding compiler writes it for the app: it
 * hands every layout on to the app's LayoutBinderMapper and its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding, such as DataBindingUtil, builds it.
   */
  DataBinderMapperImpl() {
    addMapper(new app.databinding2.LayoutBinderMapper());
  }
}
