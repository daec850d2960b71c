// Stand-in for the data binding adapters' mapper (no support-form data binding library is served); it maps no layouts.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
