/*
 * Interface with no members; DtPluginImpl supplies its single shared instance.
 */
package com.selbezo.pesdk.mcfloat.func;

public interface DtPlugin {
}
