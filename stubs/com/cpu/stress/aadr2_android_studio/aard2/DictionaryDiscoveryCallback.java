// Stand-in for the aard2 fork's DictionaryDiscoveryCallback: told when findDictionaries is done.
package com.cpu.stress.aadr2_android_studio.aard2;

public interface DictionaryDiscoveryCallback {
    void onDiscoveryFinished();
}
