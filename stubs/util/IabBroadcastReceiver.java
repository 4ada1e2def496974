/* Stand-in for the billing helper's receiver of store updates; CatsAndDogs only declares one. */
package util;

public class IabBroadcastReceiver {
}
