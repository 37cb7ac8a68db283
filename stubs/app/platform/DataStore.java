// Stand-in for the ads SDK's utilities as the ads container keeps them; they start activities
// (ActivityStarter).
package app.platform;

import util.ActivityStarter;

public final class DataStore extends ActivityStarter {
}
