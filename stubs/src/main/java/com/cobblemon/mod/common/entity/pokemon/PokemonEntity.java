package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_2940;
import net.minecraft.class_6025;

/** Stand-in for Cobblemon 1.6's PokemonEntity: a Pokémon in the world, its scale, battle and owner. */
public class PokemonEntity extends class_1309 implements class_6025 {
    private static final class_2940<Float> SCALE_MODIFIER = new class_2940<>(1.0F);
    private static final class_2940<Boolean> UNBATTLEABLE = new class_2940<>(false);
    private final Pokemon pokemon;
    private UUID battleId;
    private class_1309 owner;

    public PokemonEntity(Pokemon pokemon) {
        // Every entity in this stub has the same 0.8 by 1.0 size, unlike Cobblemon, which sizes a
        // Pokémon entity from its form's hitbox and scale.
        super(0.8F, 1.0F);
        this.pokemon = pokemon;
    }

    public static class_2940<Float> getSCALE_MODIFIER() {
        return SCALE_MODIFIER;
    }

    public static class_2940<Boolean> getUNBATTLEABLE() {
        return UNBATTLEABLE;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public boolean isBattling() {
        return battleId != null;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }

    @Override
    public class_1309 method_35057() {
        return owner;
    }

    @Override
    public UUID method_6139() {
        return owner == null ? null : owner.method_5667();
    }

    public void setOwner(class_1309 owner) {
        this.owner = owner;
    }
}
