package audio;

/**
 * The audio attributes a player is given, whatever the platform level keeps them in
 * (AudioAttributesCompat wraps the platform's AudioAttributes).
 */
public interface AudioAttributesImpl {
}
