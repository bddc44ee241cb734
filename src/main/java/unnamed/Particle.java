package unnamed;

import java.util.Random;

/*
 * a single particle
 */
public class Particle {

	/******************** Fields ********************/

	// position in 3d space
	public float posX, posY, posZ;

	public int age = 0;

	public int lifetime;

	/******************** Constructor ********************/

	// setup the particle with a random lifetime between 200 and 254
	public Particle(float x, float y, float z) {
        Random random = new Random();
		posX = x;
		posY = y;
		posZ = z;
		// nextInt() % 55 lies in -54..54, so abs gives 0..54; e.g. -37 yields lifetime 237.
		lifetime = Math.abs((random.nextInt() % 55)) + 200;
	}
}
