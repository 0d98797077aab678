package com.dz.module.login.service;

import com.dz.module.bridge.contract.MarkerContract;

/**
 * 模块服务实现
 *
 */
public class LoginNoOpHandler implements MarkerContract {

}
