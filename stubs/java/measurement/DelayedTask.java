// Stand-in for play-services-measurement delayed task (zzao) (not served here); only the members the app's library files call.
package measurement;

public abstract class DelayedTask {
    public volatile long scheduledTime;

    public abstract void execute();
}
