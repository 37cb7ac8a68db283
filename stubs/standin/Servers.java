// Starts the local stand-ins of Dropbox's servers and of the exchange-rate service together:
//   java -cp target/classes standin.Servers <dropbox port> <rate port> <upload folder> <email> <rate>
// and prints the two settings that point the app at them.
package standin;

import java.io.File;
import java.math.BigDecimal;

public final class Servers {
    public static void main(String[] args) throws Exception {
        if (args.length != 5) {
            System.err.println("usage: standin.Servers <dropbox port> <rate port> <upload folder> <email> <rate>");
            System.exit(2);
        }
        DropboxServer dropbox = DropboxServer.start(Integer.parseInt(args[0]), new File(args[2]), args[3]);
        RateServer rates = RateServer.start(Integer.parseInt(args[1]), new BigDecimal(args[4]));
        System.out.println("-D" + DropboxRequestor.SETTING + "=" + dropbox.url());
        System.out.println("-D" + RateServer.SETTING + "=" + rates.url());
    }
}
