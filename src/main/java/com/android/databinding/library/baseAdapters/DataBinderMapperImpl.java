package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

/**
 * Mapper of the binding adapters library; it holds no layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
