package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates at class load: it merges the app module's mapper, so
 * every layout of com.fenlator.DataBinderMapperImpl is found by DataBindingUtil.inflate/bind.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenlator.DataBinderMapperImpl());
  }
}
