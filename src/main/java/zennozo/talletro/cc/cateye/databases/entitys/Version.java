/*
 * Lists schema version numbers; CURRENT_VERSION points at the newest one, 16.
 */
package zennozo.talletro.cc.cateye.databases.entitys;

public interface Version {
    int VERSION_12 = 12;
    int VERSION_13 = 13;
    int VERSION_14 = 14;
    int VERSION_15 = 15;
    int VERSION_16 = 16;
    int CURRENT_VERSION = VERSION_16;
}
