// Stand-in for YetAnotherConfigLib v3's serializer.
package dev.isxander.yacl3.config.v2.api;

public interface ConfigSerializer<T> {
    void save();

    void load();
}
