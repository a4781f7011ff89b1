// Stand-in for CobbleSafari's RotomPhoneActionPayload: the phone action a client asks for.
package maxigregrze.cobblesafari.network;

public record RotomPhoneActionPayload(String action) {
}
