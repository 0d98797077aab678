package com.dz.module.bridge;

import android.databinding.DataBinderMapper;

/**
 * Mapper of the bridge module; the module has no layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
