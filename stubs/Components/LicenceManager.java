/*
 * Stand-in for the licence server of the host application, which no registry serves. It always
 * refuses: no licence is ever handed out.
 */
package Components;

public class LicenceManager {

    public static ILicenceInformation GetLicence() throws Exception {
        throw new Exception("Licencia no disponible");
    }
}
