/*
 * Stand-in for the licence component of the host application, which no registry serves: the
 * connection settings that a licence carries.
 */
package Components;

public interface ILicenceInformation {

    String getClave();

    String getDriver();

    String getUrl();

    String getUsuario();
}
