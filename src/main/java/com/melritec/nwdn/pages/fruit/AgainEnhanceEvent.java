/*
 * Event object that carries a FruitTaskResponse in a package-private field.
 */
package com.melritec.nwdn.pages.fruit;

public class AgainEnhanceEvent {
    FruitTaskResponse fruitTaskResponse;

    public AgainEnhanceEvent(FruitTaskResponse fruitTaskResponse) {
        this.fruitTaskResponse = fruitTaskResponse;
    }
}
