/**
 * A table of an owner as the tree lists it: its label, its kind (1: it has entries) and group.
 */
class Candidate {
    String label;
    int kind;
    Object group;
}
