/*
 * Holds a single mutable name, set through the constructor or setName.
 */
package norveza.NewOrderAdapters;

public class AddOrderToDo {

    String Name;


    public AddOrderToDo(String name) {
        Name = name;
    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
