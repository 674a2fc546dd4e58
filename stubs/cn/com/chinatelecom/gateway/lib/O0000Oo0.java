// Stand-in for the carrier gateway SDK's log listener type, under the name the app's code uses.
package cn.com.chinatelecom.gateway.lib;

public abstract class O0000Oo0 {

    public abstract void O000000o(String tag, String info);

    public abstract void O000000o(String tag, String info, Throwable e);
}
