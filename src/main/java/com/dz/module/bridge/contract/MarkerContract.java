/*
 * An empty interface with no members, so implementing it adds no behavior.
 */
package com.dz.module.bridge.contract;

public interface MarkerContract {
}
