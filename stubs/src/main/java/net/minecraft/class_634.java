// Stand-in for Minecraft's play packet listener (intermediary name class_634): the vanilla side of
// each packet the host delivers; system chat is shown to the player.
package net.minecraft;

public class class_634 extends class_8673 implements class_2602, class_7633 {
    private final class_269 field_47878 = new class_269();
    private class_638 field_3699 = new class_638();

    public class_634(class_310 client, class_2535 connection, class_8675 state) {
        super(client, connection, state);
    }

    public class_269 scoreboard() {
        return field_47878;
    }

    public class_638 world() {
        return field_3699;
    }

    public void method_11146(class_2767 packet) {
    }

    public void method_11099(class_5900 packet) {
    }

    public void method_11079(class_2761 packet) {
    }

    public void method_34083(class_5904 packet) {
    }

    public void method_43596(class_7439 packet) {
        if (field_45588.field_1724 != null) {
            field_45588.field_1724.method_7353(packet.comp_763(), packet.comp_764());
        }
    }

    public void method_11093(class_2739 packet) {
    }

    public void method_45729(String message) {
    }
}
