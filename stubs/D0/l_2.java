// Stand-in for the consent SDK's (UMP) task that loads the next privacy options form after one
// was shown (kind 13). Plain: consent is not required here, so no form is loaded.
package D0;

public final class l_2 implements Runnable {
    public l_2(T2.l_2 formManager, int kind) {
    }

    @Override
    public void run() {
    }
}
