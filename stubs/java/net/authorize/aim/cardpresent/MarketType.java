/* Stand-in for Authorize.Net's SDK (mobile edition), which no registry serves: only the members this app calls. */
package net.authorize.aim.cardpresent;

public enum MarketType {
}
