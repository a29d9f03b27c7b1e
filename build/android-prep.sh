#!/bin/sh
# Android build steps Maven has no plugin for (called by exec-maven-plugin in generate-sources).
#  1. unzip each AAR copied by maven-dependency-plugin (target/aar-files, target/aar-test-files)
#     to target/aar/<name>/ and target/aar-test/<name>/
#  2. put the AARs' classes (classes.jar, libs/*.jar) into target/classes (test-only AARs: target/test-classes),
#     which are on the compile, test and exec class paths
#  3. aapt (v1, Debian) against API-29 framework-res.apk, app res + every AAR's res:
#     R.java for the app package and each AAR package (--extra-packages) -> target/generated-sources/r
#     binary resources for Robolectric                                  -> target/android/resources.ap_
# Usage: android-prep.sh <basedir> <builddir> [java.home]
set -eu
BASE=$1
OUT=$2
JAVA_HOME_=${3:-${JAVA_HOME:-}}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null 2>&1 || { echo "aapt not found: run ./setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: run ./setup.sh" >&2; exit 1; }

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else (cd "$2" && "${JAVA_HOME_:+$JAVA_HOME_/bin/}jar" xf "$1"); fi
}
explode() { # aar-files-dir unpack-dir classes-dir
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; extract "$f" "$d"
      # aapt v1 doesn't know AAPT2's <id name="x"/> shorthand (lifecycle 2.3+, savedstate 1.1+): spell it out
      if [ -d "$d/res" ]; then
        grep -rlE '<id[[:space:]]' "$d/res" --include='*.xml' 2>/dev/null | while read -r x; do
          sed -i -E 's#<id([[:space:]])#<item type="id"\1#g; s#</id>#</item>#g' "$x"
        done
      fi
    fi
    mark="$3/.aar/$(basename "$f" .aar)"      # classes already merged for this AAR?
    if [ ! -f "$mark" ] || [ "$f" -nt "$mark" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && extract "$j" "$3"
      done
      rm -rf "$3/META-INF"
      mkdir -p "$3/.aar"; touch "$mark"
    fi
  done
}
explode "$OUT/aar-files" "$OUT/aar" "$OUT/classes"
explode "$OUT/aar-test-files" "$OUT/aar-test" "$OUT/test-classes"

set -- -S "$BASE/src/main/res"          # app resources first: the first -S wins
PKGS=""
for d in "$OUT"/aar/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  hasres=false
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then hasres=true; set -- "$@" -S "$d/res"; fi
  # an R class for every AAR whose code may use one (it has resources, or an R.txt listing its deps' ones)
  if $hasres || [ -s "$d/R.txt" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && PKGS="$PKGS${PKGS:+:}$p"
  fi
done
# up to date? (no input newer than the last resources.ap_): keep R.java untouched so javac needn't recompile
APK="$OUT/android/resources.ap_"
if [ -f "$APK" ] && [ -d "$OUT/generated-sources/r" ] && \
   [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/assets" \
               "$OUT/aar-files" "$0" -newer "$APK" 2>/dev/null | head -1)" ]; then
  echo "android-prep: resources up to date"
  exit 0
fi
rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r" "$OUT/android"
ASSETS=""
[ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  ${PKGS:+--extra-packages "$PKGS"} \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/android/resources.ap_" \
  $ASSETS "$@"
echo "android-prep: $(( $# / 2 )) res dirs; R for app + ${PKGS:-no library packages}"
