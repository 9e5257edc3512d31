/*
 * Stand-in for the network linker's remote-config hook over the remote-config SDK: reads the config held
 * under a name.
 */
package dianping.com.nvlinker.horn;

import com.meituan.android.common.horn.Horn;

import dianping.com.nvlinker.stub.IHorn;

public class NVLinkerHorn implements IHorn {
    @Override
    public String accessCache(String type) {
        return Horn.accessCache(type);
    }
}
