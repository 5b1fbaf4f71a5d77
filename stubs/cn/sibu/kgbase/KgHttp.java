package cn.sibu.kgbase;

/**
 * Stand-in for the base library's API address: the setting kgbase.api, by default this machine.
 */
public class KgHttp {
    public static String getKuaigouAPI() {
        return System.getProperty("kgbase.api", "http://127.0.0.1:8090/");
    }
}
