// Stand-in for Minecraft's client connection (intermediary name class_2535): each packet read goes to the packet listener.
package net.minecraft;

import io.netty.channel.ChannelHandlerContext;

public class class_2535 {
    public void method_10770(ChannelHandlerContext context, class_2596<?> packet) {
    }
}
