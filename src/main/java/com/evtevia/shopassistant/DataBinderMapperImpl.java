/*
 * Supplies a data binding mapper with an empty layout id table that reports the base adapters
 * mapper as its single dependency.
 */
package com.evtevia.shopassistant;

import android.databinding.DataBinderMapper;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  private static final SparseIntArray layoutIds = new SparseIntArray(0);
  
  public DataBinderMapperImpl() {
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
