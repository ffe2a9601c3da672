// Stand-in for Brigadier's literal node: a word, the command it runs and the nodes below it.
package com.mojang.brigadier.tree;

import java.util.Map;

import com.mojang.brigadier.Command;

public record LiteralCommandNode<S>(String getLiteral, Command<S> getCommand, Map<String, LiteralCommandNode<S>> children) {
}
