#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources).
#
#  1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath)
#     and copies the classes of its classes.jar (and libs/*.jar) into target/classes
#     (test-only AARs, e.g. androidx.test:monitor, into target/test-classes), so kotlinc,
#     javac and surefire all see them;
#  2. runs Debian's aapt over src/main/res + every AAR's res/ (app first = highest priority),
#     generating the app's R.java, target/R.txt and the binary resources apk target/resources.ap_,
#     then an R.java for every library package (its R.txt symbols, with the app's ids);
#     the merged assets also hold the native request builder stand-in, built by gcc, in libs/;
#  3. writes com/android/tools/test_config.properties (Robolectric's "build system API")
#     into target/test-classes so Robolectric loads that apk in binary resources mode.
#
# Inputs (environment): BASEDIR, BUILD_DIR, APP_PACKAGE, FRAMEWORK_RES, EXTRA_PACKAGES
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"

command -v "$AAPT" >/dev/null || { echo "aapt not found: run setup.sh (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: run setup.sh (apt-get install android-framework-res)" >&2; exit 1; }

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
AAR_DIR="$BUILD_DIR/aar"
R_DIR="$BUILD_DIR/generated-sources/r"
ASSETS_DIR="$BUILD_DIR/merged-assets"
APK="$BUILD_DIR/resources.ap_"
CLASSES="$BUILD_DIR/classes"
TEST_CLASSES="$BUILD_DIR/test-classes"

read_list() { # build-classpath output: one line, entries separated by ':'
  [ -s "$1" ] || return 0
  tr ':' '\n' < "$1" | sed '/^$/d'
}

mapfile -t MAIN_AARS < <(read_list "$BUILD_DIR/aar-main.txt")
mapfile -t ALL_AARS < <(read_list "$BUILD_DIR/aar-test.txt")

rm -rf "$AAR_DIR" "$R_DIR" "$ASSETS_DIR"
mkdir -p "$AAR_DIR" "$R_DIR" "$ASSETS_DIR" "$CLASSES" "$TEST_CLASSES"

# unique, readable folder name from .../<group-last>/<artifact>/<version>/<artifact>-<version>.aar
aar_name() { echo "$1" | awk -F/ '{print $(NF-3) "_" $(NF-2) "-" $(NF-1)}'; }

# aapt (v1) chokes on two constructs that aapt2-era AARs use; rewrite them to equivalent forms:
#   <id name="x"/>                               -> <item type="id" name="x"/>      (lifecycle 2.6, savedstate 1.2.1)
#   <attr format="dimension" name="android:x"/>  -> <attr name="android:x"/>        (constraintlayout 2.1: a framework
#                                                    attr cannot be redefined; the format adds nothing)
#   ="@id/x" in layouts                          -> ="@+id/x"  (aapt2 allows forward references to ids that are
#                                                    declared later in the same file; aapt fails; material 1.6)
normalize_res() { # $1 = res dir
  local f
  for f in "$1"/layout*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -e 's#="@id/#="@+id/#g' "$f"
  done
  for f in "$1"/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' \
      "$f"
  done
}

extract_classes() { # $1 = unpacked aar dir, $2 = destination classes dir
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || {
      rc=$?; [ $rc -eq 11 ] || { echo "unzip $jar failed ($rc)" >&2; exit 1; }; } # 11 = nothing matched (empty jar)
  done
}

RES_ARGS=()
PKGS=()
LIB_RTXT=()
declare -A IS_MAIN=() SEEN_PKG=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN["$aar"]=1
  d="$AAR_DIR/$(aar_name "$aar")"
  unzip -q -o "$aar" -d "$d"
  extract_classes "$d" "$CLASSES"
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then normalize_res "$d/res"; RES_ARGS+=(-S "$d/res"); has_res=1; fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS_DIR/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -z "${SEEN_PKG[$pkg]+x}" ]; then
    if [ -f "$d/R.txt" ]; then   # an empty R.txt means the library has no R class
      [ -s "$d/R.txt" ] && { SEEN_PKG["$pkg"]=1; LIB_RTXT+=("$pkg=$d/R.txt"); }
    elif [ $has_res = 1 ]; then SEEN_PKG["$pkg"]=1; PKGS+=("$pkg"); fi   # no R.txt: let aapt write a full R
  fi
done
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]+x}" ] && continue
  d="$AAR_DIR/test_$(aar_name "$aar")"
  unzip -q -o "$aar" -d "$d"
  extract_classes "$d" "$TEST_CLASSES"
done
[ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS/." "$ASSETS_DIR/"

# The stand-in for the native request builder (stubs/requestbuilder/native, see README.md), built
# with gcc for this machine's JVM against the JDK's JNI headers. It goes to assets/libs/, which
# App.onCreate copies to <data>/server, where RequestBuild.loadLibrariesOnce loads it from.
NATIVE_SRC="$BASEDIR/stubs/requestbuilder/native"
if [ -d "$NATIVE_SRC" ]; then
  command -v gcc >/dev/null || { echo "gcc not found: run setup.sh (apt-get install gcc)" >&2; exit 1; }
  JDK="${JAVA_HOME:-}"
  [ -f "$JDK/include/jni.h" ] || JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  mkdir -p "$ASSETS_DIR/libs"
  gcc -shared -fPIC -O2 -s -Wall -I"$JDK/include" -I"$JDK/include/linux" \
    -o "$ASSETS_DIR/libs/librequestBuilder.so" "$NATIVE_SRC"/*.c
fi

ASSET_ARGS=()
[ -n "$(ls -A "$ASSETS_DIR")" ] && ASSET_ARGS=(-A "$ASSETS_DIR")
# packages besides the app's whose code reads the app's whole R (EXTRA_PACKAGES, ':'-separated)
[ -n "${EXTRA_PACKAGES:-}" ] && IFS=: read -r -a _extra <<< "$EXTRA_PACKAGES" && PKGS+=("${_extra[@]}")
EXTRA=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")

# -S order = priority: the app's res first, then the libraries in Maven's resolution order.
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -S "$APP_RES" ${RES_ARGS[@]+"${RES_ARGS[@]}"} \
  ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -I "$FRAMEWORK_RES" \
  -J "$R_DIR" --output-text-symbols "$BUILD_DIR" \
  ${EXTRA[@]+"${EXTRA[@]}"} \
  -F "$APK"

# Library R classes the way the Android Gradle plugin makes them: only the symbols listed in the
# library's own R.txt, with the ids aapt just assigned to the app (from target/R.txt).
# (aapt --extra-packages would copy the app's whole R, ~2.5 MB of source, into every package.)
gen_lib_r() { # $1 = package, $2 = library R.txt
  local out="$R_DIR/${1//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$1" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 SUBSEP $3] = v; kind[$2 SUBSEP $3] = $1; next }
    ($2 SUBSEP $3) in val { want[$2 SUBSEP $3] = 1; types[$2] = 1; next }
    NF >= 3 { missing++ }
    END {
      print "/* Generated by tools/android-res.sh from the library R.txt. Do not edit. */"
      print "package " pkg ";"
      print ""
      print "public final class R {"
      print "    private R() {}"
      for (t in types) {
        print "    public static final class " t " {"
        print "        private " t "() {}"
        for (k in want) { split(k, p, SUBSEP); if (p[1] == t) printf "        public static final %s %s = %s;\n", kind[k], p[2], val[k] }
        print "    }"
      }
      print "}"
      # symbols of older dependency versions the library was built against: nothing references them
      if (missing) printf "android-res: note: %s: %d R.txt symbols not in the app R (skipped)\n", pkg, missing > "/dev/stderr"
    }' "$BUILD_DIR/R.txt" "$2" > "$out"
}
for entry in ${LIB_RTXT[@]+"${LIB_RTXT[@]}"}; do gen_lib_r "${entry%%=*}" "${entry#*=}"; done

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$ASSETS_DIR
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
echo "android-res: ${#MAIN_AARS[@]} AARs ($(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only), R for $APP_PACKAGE + $(( ${#LIB_RTXT[@]} + ${#PKGS[@]} )) library packages, apk $APK"
