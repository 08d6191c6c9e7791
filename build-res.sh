#!/usr/bin/env bash
# Android resource step for a plain Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources:  bash build-res.sh ${project.basedir} ${project.build.directory}
# Inputs (written just before by maven-dependency-plugin:build-classpath, ':'-separated .aar paths in Maven's order):
#   target/aar-main.txt   AARs in compile+runtime scope
#   target/aar-all.txt    AARs in all scopes (test-only AARs = all - main, e.g. androidx.test:monitor from Robolectric)
# Outputs:
#   target/aar/<name>/           unpacked AARs (classes.jar, libs/, res/, AndroidManifest.xml, R.txt)
#   target/classes/              classes.jar (+ libs/*.jar) of the main AARs, unzipped -> compile + test classpath
#   target/test-classes/         classes.jar of the test-only AARs, unzipped -> test classpath
#   target/generated-sources/r/  R.java of the app package (aapt) + one R.java per library package that has
#                                an R.txt, holding only that library's symbols with the app's final ids
#   target/resources.ap_         resources apk (binary manifest, resources.arsc, res/) for Robolectric
#   target/R.txt                 the app's symbol table (aapt --output-text-symbols)
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd); T=${2:-$BASE/target}
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
command -v "$AAPT" >/dev/null || { echo "build-res.sh: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "build-res.sh: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(split "$T/aar-main.txt")
mapfile -t ALL  < <(split "$T/aar-all.txt")
declare -A IS_MAIN=(); for a in "${MAIN[@]}"; do IS_MAIN[$a]=1; done

unpack() {  # $1 = .aar path; sets D to its unpack dir; unpacks again when the .aar is newer
  local aar=$1
  D=$T/aar/$(basename "$aar" .aar)-$(printf %s "$aar" | md5sum | cut -c1-8)
  if [ ! -f "$D/.stamp" ] || [ "$aar" -nt "$D/.stamp" ]; then
    rm -rf "$D"; mkdir -p "$D"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$D" 2>/dev/null || true
    # aapt2-only syntax that aapt 1 rejects, rewritten (NO_ATTR_PATCH=1 turns this off):
    #  - a format on a framework attribute inside <declare-styleable> ("Attribute "android:alpha" has
    #    already been defined", constraintlayout 2.x): drop the format, aapt2 ignores it too;
    #  - <id name="x"/> ("Found tag id where item is expected", lifecycle 2.3+, savedstate 1.1+):
    #    write it as <item type="id" name="x"/>;
    #  - a forward reference "@id/x" to an id declared later with "@+id/x" ("No resource found that
    #    matches the given name", material 1.3+ layouts): write every "@id/ in layouts etc. as "@+id/.
    if [ -d "$D/res" ] && [ -z "${NO_ATTR_PATCH:-}" ]; then
      find "$D/res" -path '*/values*/*.xml' -exec \
        sed -i -E -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
                  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$D/res" -name '*.xml' ! -path '*/values*/*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$D/.stamp"
  fi
}
jars_into() {  # $1 = unpack dir, $2 = class output dir
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -x 'META-INF/*' -d "$2" 2>&1 | { grep -v 'excluded filename not matched' || true; }
  done
}

mkdir -p "$T/classes" "$T/test-classes" "$T/aar"
CLASSES_STAMP=$T/aar/.classes-stamp
classes_fresh=0
[ -f "$CLASSES_STAMP" ] && [ "$T/aar-all.txt" -ot "$CLASSES_STAMP" ] && classes_fresh=1

RES=(); LIBS=()   # LIBS: "package<TAB>R.txt"
for aar in "${ALL[@]}"; do
  unpack "$aar"
  if [ -n "${IS_MAIN[$aar]:-}" ]; then
    [ $classes_fresh = 1 ] || jars_into "$D" "$T/classes"
    [ -d "$D/res" ] && [ -n "$(ls -A "$D/res")" ] && RES+=(-S "$D/res")
    if [ -s "$D/R.txt" ]; then
      p=$(grep -o 'package="[^"]*"' "$D/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && LIBS+=("$p"$'\t'"$D/R.txt")
    fi
  else
    [ $classes_fresh = 1 ] || jars_into "$D" "$T/test-classes"
  fi
done
touch "$CLASSES_STAMP"

# Skip aapt when nothing changed since the last resources.ap_ (keeps javac incremental).
GEN=$T/generated-sources/r
if [ -f "$T/resources.ap_" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$APP_RES" "$MANIFEST" "$T/aar-main.txt" "$T/aar-all.txt" "$BASE/build-res.sh" -newer "$T/resources.ap_" 2>/dev/null | head -1)" ]; then
  echo "build-res.sh: resources up to date"
  exit 0
fi

APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
APP_ASSETS=(); [ -d "$BASE/src/main/assets" ] && APP_ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
# -S order = precedence: app first, then libraries in Maven's resolution order; --auto-add-overlay lets
# later -S dirs add new resources instead of only overriding existing ones.
CMD=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST" -I "$FW"
     -S "$APP_RES" "${RES[@]}" "${APP_ASSETS[@]}"
     -J "$GEN" --output-text-symbols "$T"
     -F "$T/resources.ap_.tmp")
"${CMD[@]}" || { echo "build-res.sh: aapt failed: ${CMD[*]}" >&2; exit 1; }

# aapt 1 has no navigation resource type: the graphs stand in res/xml, and R.navigation names them.
NAV=$(grep -l '<navigation' "$APP_RES"/xml/*.xml 2>/dev/null | xargs -r -n1 basename | sed 's/\.xml$//')
if [ -n "$NAV" ]; then
  R_APP=$GEN/${APP_PKG//.//}/R.java
  { sed '$d' "$R_APP"; echo "  public static final class navigation {"
    for n in $NAV; do echo "    public static final int $n = xml.$n;"; done
    echo "  }"; echo "}"; } > "$R_APP.tmp" && mv "$R_APP.tmp" "$R_APP"
fi

# The app's own library packages read the app's table whole: their R classes extend the app's
# (ja.burhanrashid52.photoeditor too, for the emoji array that the app ships).
OWN=(com.zaltaza.library.android.materialcore com.zaltaza.library.android.screenrecorder ja.burhanrashid52.photoeditor)
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
declare -A DONE=()
for p in "${OWN[@]}"; do
  DONE[$p]=own; mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    grep -o 'public static class [a-z]*' "$APP_R" | awk -v a="$APP_PKG" '{print "  public static final class " $4 " extends " a ".R." $4 " {}"}'
    echo "}"; } > "$GEN/${p//.//}/R.java"
done

# Library R classes: only the symbols in each library's R.txt, with the ids of the app's table.
# (aapt --extra-packages would also work but writes the whole table into every package: ~2 MB of
#  Java per package, 75 MB for this app, and javac time to match.)
for l in "${LIBS[@]}"; do
  p=${l%%$'\t'*}; rtxt=${l#*$'\t'}
  [ "$p" = "$APP_PKG" ] || [ "${DONE[$p]:-}" = own ] && continue
  out=$GEN/${p//.//}/R.java
  if [ -n "${DONE[$p]:-}" ]; then rtxt="$rtxt ${DONE[$p]}"; fi   # two AARs with one package: merge
  DONE[$p]=$rtxt
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); V[$2 " " $3] = v; J[$2 " " $3] = $1; next }
    {
      k = $2 " " $3
      if (!(k in V)) { miss++; next }
      if (seen[k]++) next
      if (!($2 in B)) { T[++n] = $2; B[$2] = "" }
      B[$2] = B[$2] "    public static final " J[k] " " $3 " = " V[k] ";\n"
    }
    END {
      print "/* generated by build-res.sh from R.txt + the app resource table */"
      print "package " pkg ";"
      print "public final class R {"
      for (i = 1; i <= n; i++) { print "  public static final class " T[i] " {"; printf "%s", B[T[i]]; print "  }" }
      print "}"
      if (miss) printf "build-res.sh: %s: %d symbols of its R.txt are not in the app table (skipped)\n", pkg, miss > "/dev/stderr"
    }' "$T/R.txt" $rtxt > "$out"
done
mv "$T/resources.ap_.tmp" "$T/resources.ap_"
echo "build-res.sh: R for $APP_PKG + ${#DONE[@]} library packages, $(find "$GEN" -name R.java | xargs cat | wc -c) bytes of R.java"
