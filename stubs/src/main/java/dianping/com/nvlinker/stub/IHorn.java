/*
 * Stand-in for the network linker's remote-config hook: a config cache read by name.
 */
package dianping.com.nvlinker.stub;

public interface IHorn {
    String accessCache(String type);
}
