// Part of the cloud stand-in (see Cloud.java).
package cloud;

class PetRoutes {
    static void register(Cloud c) {
    }
}
