package cn.sibu.kgbase.event;

/**
 * Stand-in for the base library's saved user: its token and uid.
 */
public class LoadingCheckWheaterCodeEvent {
    public String token;
    public String uid;
}
