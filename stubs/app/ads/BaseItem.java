// Stand-in for the ads SDK's type that an ad signal source (app.ads.AdSignalSource) is bound to.
// Plain: no ad loads here, so nothing is ever bound.
package app.ads;

public class BaseItem {
}
